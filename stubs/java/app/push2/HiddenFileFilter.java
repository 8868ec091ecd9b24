package app.push2;

import java.io.File;
import java.io.FileFilter;

/** Stand-in for the MiPush SDK's zip filter: hidden files. */
public class HiddenFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().startsWith(".");
    }
}
