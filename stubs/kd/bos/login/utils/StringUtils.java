// Stand-in for the platform class.
package kd.bos.login.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
