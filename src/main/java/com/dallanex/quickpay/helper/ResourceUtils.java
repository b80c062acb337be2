/*
 * Looks up a drawable resource id by name in the app's own package via Resources.getIdentifier,
 * which returns 0 when no resource of that name exists.
 */
package com.dallanex.quickpay.helper;

import android.content.Context;
import android.content.res.Resources;

/**
 * 获取资源Helper
 */
public final class ResourceUtils {
  /**
   * 获取drawable中图片的资源id
   *
   * @param resName drawable中图片的名称
   * @return 资源id
   */
  public static int getDrawableId(Context context, String resName) {
    String packageName = context.getPackageName();
    Resources res = context.getResources();
    String type = "drawable".toString();
    return res.getIdentifier(resName, type, packageName);
  }
}
