// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.util;




public class Utils {
 public static String readableFileSize(long size) { return "" + size; }
}
