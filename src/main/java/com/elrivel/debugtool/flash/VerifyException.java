package com.elrivel.debugtool.flash;

/**
 * hex文件验证失败
 */
@SuppressWarnings("serial")
public class VerifyException extends RuntimeException {

}
