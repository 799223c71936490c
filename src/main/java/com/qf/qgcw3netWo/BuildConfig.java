package com.qf.qgcw3netWo;

/**
 * 一个定义编译的类，其中包括了是否为DEBUG的配置
 * 
 */
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
