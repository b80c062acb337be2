package com.dallanex.quickpay.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置持久化类
 */
public final class ConfigStore {

  /**
   * 设备sdk上下文
   * 
   */
  private Context context;

  /**
   * 构造方法
   * 
   * @param pcontext
   *          设备上下文
   */
  public ConfigStore(Context pcontext) {
    this.context = pcontext;
  }

  /**
   * 取配置项
   * 
   * @param name
   *          配置项名称
   * @return 配置值
   */
  public String getConfig(final String name) {
    // 取共享参数的名字
    SharedPreferences sp = context.getSharedPreferences("DallanexSDKConfig",
        Context.MODE_PRIVATE);
    // 取名字对应的值
    if (sp.contains(name)) {
      // Only reached when the key exists. A non-string value stored under the same name makes
      // getString throw ClassCastException.
      return sp.getString(name, "");
    } else {
      // A missing key gives the empty string, never null, so callers cannot tell an unset key from
      // a stored empty value.
      return "";
    }
  }

  /**
   * 存储配置项
   * 
   * @param name
   *          配置项名称
   * @param value
   *          配置值
   */
  public void putConfig(final String name, final String value) {
    // 取共享参数参数的编辑
    SharedPreferences sp = context.getSharedPreferences("DallanexSDKConfig",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(name, value);
    // commit() writes synchronously and blocks the caller until the file is saved. Its boolean
    // result is ignored.
    editor.commit();
  }

}
