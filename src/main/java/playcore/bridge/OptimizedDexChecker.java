/*
 * Asks the path list's class, through its static optimizedPathFor method called by reflection,
 * where the optimized file for a dex would live. It then reports whether a file exists there.
 */
package playcore.bridge;

import java.io.File;

final class OptimizedDexChecker implements OptimizedDexCheck {
    @Override
    public final boolean isOptimized(Object dexPathList, File originalDex, File optimizedDir) {
        String optimizedPathFor = Reflection.invokeStaticMethod(dexPathList.getClass(), "optimizedPathFor", String.class, File.class, originalDex, File.class, optimizedDir);

        return new File(optimizedPathFor).exists();
    }
}
