package com.sylevel.gainzmonk;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060036;
    public static int iconBackground = 0x7f060072;
    public static int splashscreen_background = 0x7f0603bc;
  }

  public static final class drawable {
    private drawable() {}

    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_arrow_down = 0x7f080028;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_arrow_right = 0x7f080029;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_checkmark = 0x7f08002a;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_error = 0x7f08002b;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_file = 0x7f08002c;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_forward = 0x7f08002d;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_pkg = 0x7f08002e;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f08002f;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f080030;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f080031;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f080032;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f080033;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_sitemap = 0x7f080034;
    public static int _node_modules_pnpm_exporouter57020_6eb3de7f49f93abf80b19940ee6ee593_node_modules_exporouter_assets_unmatched = 0x7f080035;
    public static int assets_images_gainz_monk_logo = 0x7f080088;
    public static int ic_launcher_background = 0x7f0800d6;
    public static int node_modules_exporouter_assets_arrow_down = 0x7f080138;
    public static int node_modules_exporouter_assets_arrow_right = 0x7f080139;
    public static int node_modules_exporouter_assets_checkmark = 0x7f08013a;
    public static int node_modules_exporouter_assets_error = 0x7f08013b;
    public static int node_modules_exporouter_assets_file = 0x7f08013c;
    public static int node_modules_exporouter_assets_forward = 0x7f08013d;
    public static int node_modules_exporouter_assets_pkg = 0x7f08013e;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f08013f;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f080140;
    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f080141;
    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f080142;
    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f080143;
    public static int node_modules_exporouter_assets_sitemap = 0x7f080144;
    public static int node_modules_exporouter_assets_unmatched = 0x7f080145;
    public static int rn_edit_text_material = 0x7f080157;
    public static int splashscreen_logo = 0x7f080159;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0a0048;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_background = 0x7f0e0001;
    public static int ic_launcher_foreground = 0x7f0e0002;
    public static int ic_launcher_monochrome = 0x7f0e0003;
    public static int ic_launcher_round = 0x7f0e0004;
  }

  public static final class raw {
    private raw() {}

    public static int _node_modules_pnpm_expogooglefontsmaterialsymbols0446_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f100000;
    public static int keep = 0x7f100001;
    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f100002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f110037;
    public static int expo_splash_screen_resize_mode = 0x7f1100e0;
    public static int expo_system_ui_user_interface_style = 0x7f1100e1;
    public static int react_native_dev_server_ip = 0x7f11020f;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f12000d;
    public static int Theme_App_SplashScreen = 0x7f120265;
  }
}
