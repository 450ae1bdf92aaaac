// Stand-in for the lib7z native Un7Zip: extracts a 7z asset with Apache Commons Compress instead.
package com.hzy.lib7z;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Un7Zip {
    public static boolean extractAssets(Context context, String assetName, String outDir) {
        File temp = null;
        try {
            temp = File.createTempFile("un7zip", ".7z", context.getCacheDir());
            byte[] buffer = new byte[8192];
            int n;
            InputStream in = context.getAssets().open(assetName);
            try {
                OutputStream out = new FileOutputStream(temp);
                try {
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }

            SevenZFile archive = SevenZFile.builder().setFile(temp).get();
            try {
                SevenZArchiveEntry entry;
                while ((entry = archive.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    File target = new File(outDir, entry.getName());
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    OutputStream entryOut = new FileOutputStream(target);
                    try {
                        while ((n = archive.read(buffer)) != -1) {
                            entryOut.write(buffer, 0, n);
                        }
                    } finally {
                        entryOut.close();
                    }
                }
            } finally {
                archive.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (temp != null) {
                temp.delete();
            }
        }
    }
}
