package com.selnelix.game.dressup.schoolfashion;

import android.graphics.drawable.Drawable;

/**
 * One entry of the detail menu: its thumbnail, the item name (asset file name without ".png")
 * and the slot key it fills.
 */
public class DetailItem {
	Drawable drawable;
	String name;
	String key;

	public Drawable getDrawable() { return drawable; }
	public void setDrawable(Drawable drawable) { this.drawable = drawable; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
}
