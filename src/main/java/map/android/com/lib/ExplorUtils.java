package map.android.com.lib;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File kinds and icons by the extension of a file name or URL (the text after the last dot of the
 * last path segment, any "?query" or "#fragment" left off, case ignored).
 */
public class ExplorUtils {

    private static final List<String> WORD = Arrays.asList("doc", "docx", "wps", "rtf");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx", "csv");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx");
    private static final List<String> PDF = Arrays.asList("pdf");
    private static final List<String> TXT = Arrays.asList("txt", "epub");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "rmvb", "m3u8");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z");

    /** Lower-case extension of a file name or URL; "" when it has none. */
    public static String getExtension(String nameOrUrl) {
        if (nameOrUrl == null) return "";
        String s = nameOrUrl;
        int cut = s.indexOf('?');
        if (cut >= 0) s = s.substring(0, cut);
        cut = s.indexOf('#');
        if (cut >= 0) s = s.substring(0, cut);
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        if (dot < 0) return "";
        return s.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static FileType getFileType(String nameOrUrl) {
        String ext = getExtension(nameOrUrl);
        if (WORD.contains(ext) || EXCEL.contains(ext) || PPT.contains(ext) || PDF.contains(ext) || TXT.contains(ext)) {
            return FileType.FILE;
        }
        if (IMAGE.contains(ext)) return FileType.IMAGE;
        if (VIDEO.contains(ext)) return FileType.VIDEO;
        if (AUDIO.contains(ext)) return FileType.AUDIO;
        return FileType.OTHER;
    }

    /** Drawable of the file's kind, for lists of files. */
    public static int getFileIcon(String nameOrUrl) {
        String ext = getExtension(nameOrUrl);
        if (WORD.contains(ext)) return R.drawable.explor_ic_file_word;
        if (EXCEL.contains(ext)) return R.drawable.explor_ic_file_excel;
        if (PPT.contains(ext)) return R.drawable.explor_ic_file_ppt;
        if (PDF.contains(ext)) return R.drawable.explor_ic_file_pdf;
        if (TXT.contains(ext)) return R.drawable.explor_ic_file_txt;
        if (IMAGE.contains(ext)) return R.drawable.explor_ic_file_image;
        if (VIDEO.contains(ext)) return R.drawable.explor_ic_file_video;
        if (AUDIO.contains(ext)) return R.drawable.explor_ic_file_audio;
        if (ZIP.contains(ext)) return R.drawable.explor_ic_file_zip;
        return R.drawable.explor_ic_file_other;
    }

    /** The same drawable as getFileIcon, under the name the student code calls. */
    public static int getFileIconRes(String nameOrUrl) {
        return getFileIcon(nameOrUrl);
    }

    /** The same drawable as getFileIcon, under the name the workbench calls. */
    public static int getFileTypeId(String nameOrUrl) {
        return getFileIcon(nameOrUrl);
    }
}
