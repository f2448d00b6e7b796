/*
 * Groups integer icon values by use into static arrays; pageIcons holds five entries, so valid
 * indices run from 0 to 4, and bannerIcons holds only one.
 */
package app.main.common;

public final class IconResources {
   public static final int[] pageIcons = new int[]{2130837617, 2130837674, 2130837722, 2130837742, 2130837773};
   public static final int[] badgeIcons = new int[]{2130837670, 2130837787};
   public static final int[] menuIcons = new int[]{2130837549, 2130837745};
   public static final int[] bannerIcons = new int[]{2130837683};
}
