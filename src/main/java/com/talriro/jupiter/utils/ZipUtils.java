package com.talriro.jupiter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Zips one file or folder; keepDirStructure keeps the folder paths inside the zip.
     */
    public static void toZip(String srcPath, OutputStream out, boolean keepDirStructure) {
        File src = new File(srcPath);
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            add(zos, src, src.getName(), keepDirStructure);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void toZip(List<File> srcFiles, OutputStream out) {
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            for (File f : srcFiles) {
                add(zos, f, f.getName(), false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to files every file under dir whose name holds the date.
     */
    public static void getFormatDateFile(File dir, String date, List<File> files) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                getFormatDateFile(f, date, files);
            } else if (date != null && f.getName().contains(date)) {
                files.add(f);
            }
        }
    }

    private static void add(ZipOutputStream zos, File f, String name, boolean keepDirStructure) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            for (File c : children == null ? Collections.<File>emptyList() : java.util.Arrays.asList(children)) {
                add(zos, c, keepDirStructure ? name + "/" + c.getName() : c.getName(), keepDirStructure);
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                zos.write(buf, 0, n);
            }
        }
        zos.closeEntry();
    }
}
