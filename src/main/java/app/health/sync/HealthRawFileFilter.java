/*
 * Accepts a file only when its name starts with "health_raw_" and ends with ".json"; the test
 * looks at the name alone, so a matching directory is accepted too.
 */
package app.health.sync;

import java.io.File;
import java.io.FileFilter;

public final class HealthRawFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        boolean matches = false;
        String name = file.getName();

        if (name.startsWith("health_raw_")) {
            if (name.endsWith(".json")) {
                matches = true;
            }
        }
        return matches;
    }
}
