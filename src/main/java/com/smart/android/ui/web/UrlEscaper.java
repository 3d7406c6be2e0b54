/*
 * Percent-encodes a URL string as UTF-8. escapeUrl builds an instance whose table marks ASCII
 * letters, digits and a fixed set of punctuation as safe, and escape returns the input unchanged
 * unless some char is unsafe. From the first unsafe char, escapeFrom reads code points with
 * codePointAt and turns each unsafe one into %XX groups with encodeChar. Between escapes it copies
 * runs of safe chars found by skipSafeChars. Output collects in a per-thread 1024-char buffer,
 * which growBuffer replaces with a larger array when it fills, and malformed surrogate pairs make
 * the call throw IllegalArgumentException.
 */
package com.smart.android.ui.web;

/**
 * Instances are built only through escapeUrl, so each call builds a new safe table.
 */
public final class UrlEscaper {


    /**
     * 当前空格是加号(+)
     */
    private static final char[] plusChars = new char[]{'+'};

    /**
     * 十六进制字符集
     */
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * 每条线程持有一个转义的缓冲区，避免重复创建和销毁
     */
    private static final ThreadLocal<char[]> threadBuffer = new ThreadLocal<char[]>() {
        protected char[] initialValue() {
            return new char[1024];
        }
    };

    /**
     * 0-127范围内由布尔值组成的数组。
     * safeChars [c] = true表示c是安全字符，不需要转义
     */
    private final boolean[] safeChars;

    /**
     * true如果当前空格是加(+);否则为false当前空格是%20
     */
    private final boolean plusForSpace;

    /**
     * 构建空间
     *
     * @param safeChars   安全字符，不需要转义
     * @param plusForSpace true表示将空间编码为(+),否则将其编码为%20
     */
    private UrlEscaper(String safeChars, boolean plusForSpace) {
        // Letters and digits are appended below, so listing any of them here is rejected rather
        // than duplicated.
        if (safeChars.matches(".*[0-9A-Za-z].*")) {// 不允许字母和数字
            throw new IllegalArgumentException("字母和数字属于安全字符, 无需特别指定");
        }
        // The full alphanumeric set is always added, so the table reaches at least 'z' (122) even
        // when the caller lists no punctuation.
        safeChars = safeChars + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Letters and digits contain no space, so this fires only when the caller listed a space;
        // a safe space would never reach the plus-sign branch of encodeChar, which tests the table
        // first.
        if (plusForSpace && safeChars.contains(" ")) {
            throw new IllegalArgumentException("当空格是安全字符时,不需要指定加号(+)来替代空格");
        }
        this.plusForSpace = plusForSpace;
        this.safeChars = buildSafeTable(safeChars);
    }

    /**
     * 构建安全字符集 安全字符集可用于在创建转义器时告知hint。
     *
     * @param safeChars 以返回受保护的服务集。
     * @return 一组指示字符安全性的布尔值。
     */
    private static boolean[] buildSafeTable(String safeChars) {
        char[] chars = safeChars.toCharArray();
        // Starting at -1 would give a zero-length table for an empty char array, but the
        // constructor's append keeps the chars non-empty.
        int maxChar = -1;
        for (char c : chars) {
            maxChar = Math.max(c, maxChar);
        }
        // The table is sized to the highest safe char plus one. For escapeUrl that char is '~'
        // (126), so the length is 127. Callers treat any char at or beyond the length as unsafe.
        boolean[] safe = new boolean[maxChar + 1];
        for (char c : chars) {
            safe[c] = true;
        }
        return safe;
    }

    /**
     * 跳过不受转义的内容
     *
     * @param s        url的字符段
     * @param index    field
     * @param end      字符结尾
     * @return 返回
     */
    private int skipSafeChars(CharSequence s, int index, int end) {
        for (; index < end; index++) {
            char c = s.charAt(index);
            // The length test comes first, so chars above the table, including every non-ASCII
            // char, count as unsafe instead of indexing out of range.
            if (c < safeChars.length && safeChars[c]) {
                continue;
            }
            break;
        }
        return index;
    }

    /**
     * 通过安全字符实例化的方式进行转义
     *
     * @param in 向转义的字符串
     * @return 转义后的字符串
     */
    public static String escapeUrl(String in) {
        // With this set and plusForSpace false, a space becomes %20 while '+', '/', '?' and '%'
        // stay as written; for example "a b#c" becomes "a%20b%23c" because neither ' ' nor '#' is
        // listed.
        return new UrlEscaper("%-._~!$'()*,;&=@:+/?", false).escape(in);
    }

    /**
     * 在第一次需要escape时,开始转义URL，从第一个需要escape的char开始
     */
    private String escape(String in) {
        int slen = in.length();
        for (int i = 0; i < slen; i++) {
            char c = in.charAt(i);
            if (c < safeChars.length && safeChars[c]) {
                continue;// 直接跳过不需要转义的
            }
            // Passes the index of the first unsafe char; surrogate chars are above 127, so they
            // always reach escapeFrom, which reads them as whole code points.
            return escapeFrom(in, i);
        }
        return in; // 无事发生
    }

    /**
     * 这里执行实际的转义, 将一个码点转为UTF-8的百分号编码
     */
    private char[] encodeChar(int cp) {
        // Safe code points yield null, which escapeFrom reads as copy unchanged.
        if (cp < safeChars.length && safeChars[cp]) {
            return null; // 不需要转义
        } else if (cp == ' ' && plusForSpace) {
            // escape空格
            return plusChars;
        } else if (cp <= 0x7F) {
            // 作为单个UTF-8字节进行转义
            char[] dest = new char[3];
            // Example: a space (0x20) gives low digit 0 and high digit 2, so the result is "%20".
            dest[0] = '%';
            dest[2] = hexDigits[cp & 0xF]; // digit 1 (going backwards)
            dest[1] = hexDigits[cp >>> 4]; // digit 2
            return dest;
        } else if (cp <= 0x7FF) {
            // 作为两个UTF-8字节进行转义
            char[] dest = new char[6];
            // Two UTF-8 bytes 110xxxxx 10xxxxxx: the low six bits fill the second byte and the
            // rest fill the first. For U+00E9 the steps give 9, then 8|2 = A, then 3, then C|0 =
            // C, so "%C3%A9".
            dest[0] = '%';
            dest[3] = '%';
            dest[5] = hexDigits[cp & 0xF]; // digit 1 (going backwards)
            cp >>>= 4;
            dest[4] = hexDigits[0x8 | (cp & 0x3)]; // digit 2
            cp >>>= 2;
            dest[2] = hexDigits[cp & 0xF]; // digit 3
            cp >>>= 4;
            dest[1] = hexDigits[0xC | cp]; // digit 4
            return dest;
        } else if (cp <= 0xFFFF) {
            // 作为三个UTF-8字节进行转义
            char[] dest = new char[9];
            // Three bytes always start with E; for U+4E2D the steps give D, 8|2 = A, 8, 8|3 = B
            // and 4, so "%E4%B8%AD".
            dest[0] = '%';
            dest[1] = 'E';
            dest[3] = '%';
            dest[6] = '%';
            dest[8] = hexDigits[cp & 0xF]; // digit 1 (going backwards)
            cp >>>= 4;
            dest[7] = hexDigits[0x8 | (cp & 0x3)]; // digit 2
            cp >>>= 2;
            dest[5] = hexDigits[cp & 0xF]; // digit 3
            cp >>>= 4;
            dest[4] = hexDigits[0x8 | (cp & 0x3)]; // digit 4
            cp >>>= 2;
            dest[2] = hexDigits[cp];       // digit 5
            return dest;
        } else if (cp <= 0x10FFFF) {
            // 作为四个UTF-8字节进行转移
            char[] dest = new char[12];
            // Four bytes start with F and the top three bits fill digit 7; for U+1F600 the steps
            // give 0, 8, 8, 9, F, 9 and 0, so "%F0%9F%98%80".
            dest[0] = '%';
            dest[1] = 'F';
            dest[3] = '%';
            dest[6] = '%';
            dest[9] = '%';
            dest[11] = hexDigits[cp & 0xF]; // digit 1 (going backwards)
            cp >>>= 4;
            dest[10] = hexDigits[0x8 | (cp & 0x3)]; // digit 2
            cp >>>= 2;
            dest[8] = hexDigits[cp & 0xF]; // digit 3
            cp >>>= 4;
            dest[7] = hexDigits[0x8 | (cp & 0x3)]; // digit 4
            cp >>>= 2;
            dest[5] = hexDigits[cp & 0xF]; // digit 5
            cp >>>= 4;
            dest[4] = hexDigits[0x8 | (cp & 0x3)]; // digit 6
            cp >>>= 2;
            dest[2] = hexDigits[cp & 0x7];          // digit 7
            return dest;
        } else {
            throw new IllegalArgumentException("无效的unicode字符值: " + cp);
        }
    }

    /**
     * 从index开始逐个码点转义, 两次转义之间的安全字符原样复制
     */
    private String escapeFrom(String in, int index) {
        int slen = in.length();

        // The buffer belongs to the calling thread and may still hold chars from an earlier call;
        // only the range up to destIndex is read at the end.
        char[] dest = getBuffer();
        int destIndex = 0;

        // lastEscape marks the start of input not yet copied; it begins at 0 so the safe prefix
        // that escape skipped is copied before the first escape.
        int lastEscape = 0;
        while (index < slen) {
            int cp = codePointAt(in, index, slen);
            // A negative value means the input ends with a lone high surrogate.
            if (cp < 0) {
                throw new IllegalArgumentException("异常字符串");
            }
            char[] escaped = encodeChar(cp);
            // A supplementary code point occupies a surrogate pair, so the scan moves past both
            // chars.
            int nextIndex = index + (Character.isSupplementaryCodePoint(cp) ? 2 : 1);
            if (escaped != null) {
                int charsSkipped = index - lastEscape;
                int uescapedLength = destIndex + charsSkipped;
                int charsToEscape = escaped.length;
                int bytesNeeded = uescapedLength + charsToEscape;
                if (dest.length < bytesNeeded) {
                    // The new size also reserves room for the rest of the input plus 32 chars, so
                    // later escapes rarely need another copy. Example: 1024 chars committed, 3 to
                    // add and 500 input chars left give 1024 + 3 + 500 + 32 = 1559.
                    int destLength = bytesNeeded + (slen - index) + 32;
                    // Only the first destIndex chars are carried over, since the skipped run is
                    // copied from the input next. The larger array lives only in this call; the
                    // thread's stored buffer keeps its size.
                    dest = growBuffer(dest, destIndex, destLength);
                }
                if (charsSkipped > 0) {
                    in.getChars(lastEscape, index, dest, destIndex);
                    destIndex = uescapedLength;
                }
                if (charsToEscape > 0) {
                    System.arraycopy(escaped, 0, dest, destIndex, charsToEscape);
                    destIndex += charsToEscape;
                }
                // The escaped code point is now consumed, so the next pending run starts right
                // after it.
                lastEscape = nextIndex;
            }
            // Jumps to the next unsafe char, so safe runs are copied in bulk at the next escape or
            // at the end.
            index = skipSafeChars(in, nextIndex, slen);
        }
        // Copies the trailing safe run, if any, that follows the last escape.
        int charsSkipped = slen - lastEscape;
        if (charsSkipped > 0) {
            int endIndex = destIndex + charsSkipped;
            if (dest.length < endIndex) {
                dest = growBuffer(dest, destIndex, endIndex);
            }
            in.getChars(lastEscape, slen, dest, destIndex);
            destIndex = endIndex;
        }
        // The String constructor copies the chars, so the thread's buffer can be reused by the
        // next call.
        return new String(dest, 0, destIndex);
    }

    /**
     * 根据出现在CharSequence中的cp的位置获取codepoint：
     * s.charAt(index)或s.charAt(index)和s.charAt(index + 1)的组合。如果cp不是有效的codepoint，则抛出IllegalArgumentException
     * 代码点
     *
     * @param s   这个字符串
     * @param index 指定字符串的起始字符的索引
     * @param end   指定字符串的最后一个字符之后的索引
     * @return 指定索引处的代码点值
     */
    private static int codePointAt(CharSequence s, int index, int end) {
        if (index >= end) {
            throw new IndexOutOfBoundsException();
        }

        char c1 = s.charAt(index++);
        // Chars outside the surrogate range U+D800 to U+DFFF are their own code point.
        if (c1 < Character.MIN_HIGH_SURROGATE || c1 > Character.MAX_LOW_SURROGATE) {
            // 这不是一个代理字符
            return c1;
        } else if (c1 > Character.MAX_HIGH_SURROGATE) {
            // A low surrogate with no high surrogate before it is rejected.
            throw new IllegalArgumentException();
        } else if (index == end) {
            // 字符串以高代理字符结尾
            return -c1;
        }

        // 查看下一个字符是否为完整代理的低字节。
        char c2 = s.charAt(index);
        // A high surrogate followed by a low one combines into one code point above U+FFFF.
        if (Character.isLowSurrogate(c2)) {
            return Character.toCodePoint(c1, c2);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 增长转义的缓冲区至少为length。保存数据复制到新数组中
     *
     * @param src the old buffer
     * @param count   destIndex处要保存的字符数
     * @param length    新缓冲区中的最小字符数
     */
    private static char[] growBuffer(char[] src, int count, int length) {
        if (length < 0) {
            throw new AssertionError();
        }
        char[] newbuf = new char[length];
        // Only the first count chars are carried over; the caller fills the rest of the new array.
        if (count > 0) {
            System.arraycopy(src, 0, newbuf, 0, count);
        }
        return newbuf;
    }

    /**
     * 获取当前线程上当前正在重复使用的转义缓冲区
     */
    private static char[] getBuffer() {
        // Each thread gets its own 1024-char array on first use, so concurrent calls do not share
        // output space.
        return threadBuffer.get();
    }


}
