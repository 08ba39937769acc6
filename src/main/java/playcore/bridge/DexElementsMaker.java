/*
 * Calls the path list's makeDexElements by reflection, passing the dex files, the optimized
 * directory and a list that gathers suppressed IOExceptions. It returns the resulting element
 * array.
 */
package playcore.bridge;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class DexElementsMaker implements DexElementsCreator {
    @Override
    public final Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) {
        return Reflection.invokeMethod(dexPathList, "makeDexElements", Object[].class, ArrayList.class, files, File.class, optimizedDirectory, ArrayList.class, suppressedExceptions);
    }
}
