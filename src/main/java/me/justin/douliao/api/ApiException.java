/*
 * Checked exception carrying a server response's code and description; desc also becomes the
 * exception message.
 */
package me.justin.douliao.api;

/**
 * ApiException
 */

public class ApiException extends Exception {
    public String code;
    public String desc;

    public ApiException(String code, String desc) {
        super(desc);
        this.code = code;
        this.desc = desc;
    }
}
