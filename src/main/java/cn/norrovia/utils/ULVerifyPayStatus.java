/*
 * A single process-wide mutable flag, true until some code assigns it; reads and writes are
 * unsynchronized.
 */
package cn.norrovia.utils;

/** 支付是否走服务器验单，渠道模块初始化时设置 */
public class ULVerifyPayStatus {
	public static boolean isCanVerify = true;
}
