{"theme_cfg":"https://theme-config.example/cfg/theme_cfg.zip","wallpaper_cfg":"https://theme-config.example/cfg/wallpaper_cfg.zip"}
