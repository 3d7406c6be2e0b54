/*
 * Converts between flat query name/value pairs and nested maps and lists written in bracket
 * notation. split breaks a query string into alternating names and values. parse reads those
 * pairs, splits each name into a path and lets putValue build the tree of LinkedHashMaps and
 * ArrayLists. buildQuery and buildQueryList walk such a tree back into a query string, sharing one
 * path stack as they recurse. Insertion order of keys is kept throughout.
 */
package com.pelvatec.android.router.core;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parse url query string into LinkedHashMap<String, Object>, support List and Map inside
 *
 * {@link QueryString#parse(List, boolean)}
 */
public final class QueryString {

    static List<Object> newList() {
        return new ArrayList<>();
    }

    static Map<String, Object> newMap() {
        return new LinkedHashMap<>();
    }

    public static Map<String, Object> parse(List<String> nameAndValues, boolean decode) {

        // Input must be name/value pairs, so an odd size is rejected before any parsing.
        if ((nameAndValues.size() & 1) != 0) {
            throw new IllegalArgumentException(
                    "nameAndValues.size() must be even");
        }

        final Map<String, Object> map = newMap();

        for (int i = 0, last = nameAndValues.size(); i < last; i += 2) {

            // Names are trimmed; a null name would fail here, while a null value below is kept as
            // null for keys written without '='.
            final String name = nameAndValues.get(i).trim();
            final String value = nameAndValues.get(i + 1) == null ? null : nameAndValues.get(i + 1).trim();

            List<String> cur = new ArrayList<>();
            int begin = 0;
            int end = 0;
            // Bracket segments become the path: "a[b][0]" gives ["a","b","0"] and "a[]" gives
            // ["a",""]; an opening bracket with no closing one throws.
            begin = name.indexOf('[');
            while (begin >= 0) {
                end = name.indexOf(']', begin + 1);
                if (end > 0) {
                    if (cur.size() == 0) {
                        cur.add(name.substring(0, begin));
                    }
                    cur.add(name.substring(begin + 1, end));
                    begin = name.indexOf('[', end + 1);
                } else {
                    throw new IllegalArgumentException("bracket not in couples");
                }
            }
            // A name without brackets is a single-segment path, a plain key in the root map.
            if (cur.size() == 0) {
                cur.add(name);
            }

            // Only values are URL-decoded, and only when decode is set; names are used as written.
            String v = value == null ? null : (decode ? decode(value) : value);
            putValue(map, cur, v);

        }

        return map;

    }

    /**
     * UTF-8 is always supported by the JVM, so the checked exception cannot occur in practice.
     */
    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("never happens");
        }
    }

    /**
     * Walks all but the last path segment, creating containers as needed, then stores the value
     * under the last segment. A new container is a list when the following segment is all digits
     * (including empty), otherwise a map. Example: "a[]=1" then "a[]=2" yields {a:["1","2"]}, and
     * "a[0][x]=1" yields {a:[{x:"1"}]}.
     */
    static void putValue(Map<String, Object> root, List<String> path, String value) {
        Object cur = root;
        int lastIndex = path.size() - 1;
        // create tree
        for (int i = 0; i < lastIndex; ++ i) {
            String name = path.get(i);
            if (cur instanceof java.util.Map) {
                Map<String, Object> curMap = (Map<String, Object>) cur;
                // An existing key holding null, as left by a name with no '=', cannot be descended
                // into and throws.
                if (!curMap.containsKey(path.get(i))) {
                    cur = isDigits(path.get(i + 1)) ? newList() : newMap();
                    curMap.put(name, cur);
                } else {
                    cur = curMap.get(name);
                    if (cur == null) {
                        throw new IllegalArgumentException();
                    }
                }
            } else if (cur instanceof List) {
                List<Object> curList = (List<Object>) cur;
                if (!isDigits(name)) {
                    throw new IllegalArgumentException("it's an array");
                }

                // isDigits accepts "", so this rejects an empty index in the middle of a path, as
                // in "a[][x]".
                if (name.isEmpty()) {
                    throw new IllegalArgumentException("path cannot be empty");
                }
                // A digit string too large for int makes Integer.valueOf throw
                // NumberFormatException.
                int index = Integer.valueOf(name);
                // Existing elements are reused, so "a[0][x]=1&a[0][y]=2" fills one map.
                if (index < curList.size()) {
                    cur = curList.get(index);
                    if (cur == null) {
                        throw new IllegalArgumentException();
                    }
                } else if (index == curList.size()) {
                    cur = isDigits(path.get(i + 1)) ? newList() : newMap();
                    curList.add(cur);
                } else {
                    throw new IllegalArgumentException("you must create array element one by one");
                }
            } else {
                throw new IllegalArgumentException("not a supported Collection");
            }
        }
        // set value
        String name = path.get(path.size() - 1);
        // If a step landed on a String, as in "a=1&a[b]=2", neither branch matches and the value
        // cannot be replaced.
        if (cur instanceof Map) {
            Map<String, Object> curMap = (Map<String, Object>) cur;
            if (name.isEmpty()) {
                throw new IllegalArgumentException("map must specify a name of key");
            }
            // A repeated final key overwrites, so the last value wins.
            curMap.put(name, value);
        } else if (cur instanceof List) {
            List<Object> curList = (List<Object>) cur;
            // A final list segment must be empty, meaning append, so "a[0]=x" is rejected;
            // explicit indices only work for intermediate segments.
            if (!name.isEmpty()) {
                throw new IllegalArgumentException("list cannot specify name");
            }
            curList.add(value);
        } else {
            throw new UnsupportedOperationException("cannot override this value");
        }
    }

    /**
     * Returns true for the empty string, which is how "[]" selects a list in putValue.
     */
    private static boolean isDigits(CharSequence cs) {
        boolean result = true;
        for (int i = 0, n = cs.length(); i < n; ++i) {
            char c = cs.charAt(i);
            if (c < '0' || c > '9') {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Reverse of parse. Each entry pushes its key on the shared path, writes itself, then pops it.
     * Values are written without URL-encoding. Example: {a:["1","2"], b:{c:"3"}, d:null} gives
     * "a[]=1&a[]=2&b[c]=3&d".
     */
    public static String buildQuery(Map<String, Object> map, List<String> path0) {
        List<String> path = path0;
        if (path == null) {
            path = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder(33);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            path.add(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof String) {
                sb.append(joinPath(path)).append('=').append((String) value);
            } else if (value instanceof List) {
                sb.append(buildQueryList((List<Object>) value, path));
            } else if (value instanceof Map) {
                sb.append(buildQuery((Map<String, Object>) value, path));
            } else if (value == null) {
                sb.append(joinPath(path));
            } else if (value.getClass().isArray()) {
                sb.append(buildQueryList(toList(value), path));
            } else {
                sb.append(joinPath(path)).append('=').append(value.toString());
            }
            // Popping restores the path for the next sibling, so a caller's path0 is unchanged
            // when the call returns.
            path.remove(path.size() - 1);
            sb.append('&');
        }
        // Drops the separator appended after the last entry.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String buildQueryList(List<Object> list, List<String> path0) {
        List<String> path = path0;
        if (path == null) {
            path = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder(33);
        // Scalars use an empty segment, meaning append, while nested containers use their index,
        // matching what putValue accepts; [{x:"1"}] under "a" becomes "a[0][x]=1".
        for (int i = 0, size = list.size(); i < size; i++) {
            Object value = list.get(i);
            if (value instanceof String) {
                path.add("");
                sb.append(joinPath(path)).append('=').append((String) value);
            } else if (value instanceof List) {
                path.add(String.valueOf(i));
                sb.append(buildQueryList((List<Object>) value, path));
            } else if (value instanceof Map) {
                path.add(String.valueOf(i));
                sb.append(buildQuery((Map<String, Object>) value, path));
            } else if (value == null) {
                path.add("");
                sb.append(joinPath(path));
            } else if (value.getClass().isArray()) {
                path.add(String.valueOf(i));
                sb.append(buildQueryList(toList(value), path));
            } else {
                path.add("");
                sb.append(joinPath(path)).append('=').append(value.toString());
            }
            path.remove(path.size() - 1);
            sb.append('&');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Reflection reads primitive arrays too, boxing each element, so int[]{1,2} is written like a
     * list of Integers.
     */
    private static List<Object> toList(Object array) {
        int len = Array.getLength(array);
        List<Object> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }

    /**
     * The first segment is written bare and the rest in brackets: ["a","b","0"] gives "a[b][0]";
     * an empty path gives "".
     */
    private static String joinPath(List<String> path) {
        StringBuilder sb = new StringBuilder(33);
        for (int i = 0, size = path.size(); i < size; i++) {
            if (i == 0) {
                sb.append(path.get(i));
            } else {
                sb.append('[').append(path.get(i)).append(']');
            }
        }
        return sb.toString();
    }

    /**
     * Returns alternating names and values for parse. Only the first '=' in a segment splits it,
     * so "a=b=c" gives "a","b=c". Example: "a=1&b&c=" gives ["a","1","b",null,"c",""]. An empty
     * string gives an empty list.
     */
    public static List<String> split(String queryString) {
        List<String> result = new ArrayList<>();
        if (queryString.length() == 0) {
            return result;
        }
        int end, next;
        // The loop runs while pos equals the length too, so a trailing '&' adds a final ("", null)
        // pair.
        for (int pos = 0; pos <= queryString.length();) {
            end = queryString.indexOf('&', pos);
            if (end == -1) {
                end = queryString.length();
            }
            next = queryString.indexOf('=', pos);
            // An '=' found beyond the next '&' belongs to a later segment, so this segment is a
            // name with a null value.
            if (next != -1 && next <= end) {
                result.add(queryString.substring(pos, next));
                result.add(queryString.substring(next + 1, end));
            } else {
                result.add(queryString.substring(pos, end));
                result.add(null);
            }
            pos = end + 1;
        }
        return result;
    }
}
