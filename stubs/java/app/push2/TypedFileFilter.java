package app.push2;

import java.io.File;
import java.io.FileFilter;

/** Stand-in for the MiPush SDK's file filter: kind 0 takes plain files that are not lock files. */
public class TypedFileFilter implements FileFilter {
    public final int kind;

    public TypedFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().endsWith(".lock");
    }
}
