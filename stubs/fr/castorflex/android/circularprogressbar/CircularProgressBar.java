// Stand-in for the circular progress bar library, which no registry serves: a plain View.
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
