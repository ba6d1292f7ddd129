/*
 * Stand-in for the AT Internet tag parameters (ATParams): collects a page or click tag and sends it
 * through the ATTag set up by ATTag.init; without one the tag is dropped.
 */
package com.at;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ATParams {

    public enum clicType {
        action
    }

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void setPage(String page) {
        params.put("page", page);
    }

    public void setLevel2(String level2) {
        params.put("level2", level2);
    }

    public void setCustomCritera(String key, String value) {
        params.put("criterion." + key, value);
    }

    public void setCustomForm(String key, String value) {
        params.put("form." + key, value);
    }

    public void xt_click(String level2, String click, clicType type) {
        setLevel2(level2);
        params.put("click", click);
        params.put("clickType", type.name());
    }

    public void xt_sendTag() {
        ATTag tag = ATTag.getInstance();
        if (tag == null) {
            Log.w("ATParams", "ATTag.init not called, tag dropped: " + params);
        } else {
            tag.send(params.toString());
        }
    }
}
