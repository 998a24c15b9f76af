package com.privevel.mygallery.model;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * An entry of the gallery's source menu: "Recent", "Folder" or an app that picks images (its package name as type).
 */
public class BottomMenuItem {
    private final String type;
    private final String title;
    private final ComponentName component;
    private final Drawable icon;

    public BottomMenuItem(String type, String title, ComponentName component, Drawable icon) {
        this.type = type;
        this.title = title;
        this.component = component;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ComponentName getComponent() {
        return component;
    }

    public Drawable getIcon() {
        return icon;
    }
}
