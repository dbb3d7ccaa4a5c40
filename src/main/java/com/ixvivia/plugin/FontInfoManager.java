/*
 * Measures the pixel width of text in a named font, keeping one Paint per name so each font is
 * resolved once.
 */
package com.ixvivia.plugin;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontInfoManager {

    public void SetFont(String name,Typeface font){
        Paint p = new Paint();
        p.setTypeface(font);
        p.setTextSize(22);
        fontMap.put(name,p);
    }

    public float GetWidth(String name,String size,String content){

        Paint p = fontMap.get(name);

        // Unknown names go to Typeface.create as a family name and are cached. The size must parse
        // as a float, e.g. "18.5", or NumberFormatException is thrown.
        if (p == null){
            p = new Paint();
            Typeface font = Typeface.create(name,Typeface.NORMAL);
            p.setTypeface(font);
            p.setTextSize(22);
            fontMap.put(name,p);
        }

        float fontSize = Float.parseFloat(size);
        p.setTextSize(fontSize);
         return p.measureText(content);
    }

    Map<String,Paint> fontMap = new HashMap<String, Paint>();

}
