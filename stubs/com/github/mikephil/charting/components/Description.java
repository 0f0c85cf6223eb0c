// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), written from the
// app's calls: the text a chart draws in its bottom right corner; empty draws nothing.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
