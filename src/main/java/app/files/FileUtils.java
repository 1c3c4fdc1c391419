/*
 * Deletes single files and directory contents and moves a file by renaming, turning java.io.File's
 * false returns into IOExceptions. deleteFile and rename rethrow any failure unchecked through
 * sneakyThrow, so callers need not declare IOException, while deleteContents declares it. rename
 * depends on deleteFile to clear the target first.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public final class FileUtils
{

    public static final FileUtils instance = new FileUtils();

    public final void deleteFile(File file)
    {
        try
        {
            // A false return counts as failure only while the file still exists, so deleting a
            // missing file succeeds silently.
            if(!file.delete() && file.exists())
            {
                throw new IOException((new StringBuilder("failed to delete ")).append(file).toString());
            }
        }
        catch(Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    // Recursively deletes everything inside the directory, keeping the directory itself
    public final void deleteContents(File directory) throws IOException
    {
        File[] files = directory.listFiles();
        if(files == null)
        {
            throw new IOException("not a readable directory: " + directory);
        }
        for(File child : files)
        {
            if(child.isDirectory())
            {
                // The subdirectory is emptied first because File.delete fails on a non-empty
                // directory.
                deleteContents(child);
            }
            if(!child.delete())
            {
                throw new IOException("failed to delete " + child);
            }
        }
    }

    public final void rename(File from, File to)
    {
        try
        {
            // The target is cleared first because renameTo can fail when the destination exists; a
            // missing target is not an error here.
            deleteFile(to);
            if(!from.renameTo(to))
            {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        }
        catch(Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
