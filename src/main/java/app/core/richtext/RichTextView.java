/*
 * Turns an HTML string into styled text. During parsing it asks the bitmap provider for each image
 * source, and it replaces every URL span with a clickable span that forwards the URL to the
 * callback's onLinkClick. Images are fetched synchronously inside Html.fromHtml, so the provider
 * runs on whichever thread calls setRichText. The callback starts as a no-op instance, so
 * setRichText works before setCallback, and both setters return this so calls can be chained.
 */
package app.core.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows HTML text; links go to the callback (onLinkClick returning false opens nothing else),
 * images come from the bitmap provider.
 */
public class RichTextView extends TextView {

    /** Overridable hooks; the defaults do nothing. */
    public static class Callback {
        public void onImageClick(List<String> urlList, int position) {
        }

        public void onFix(SpanCell spanCell) {
        }

        public boolean onLinkClick(String url) {
            return false;
        }
    }

    /** One span of the text: its source and where it sits. */
    public static class SpanCell {
        public String source;
        public int start, end;
    }

    /**
     * Starts as the do-nothing base class, so link taps reach a real object unless setCallback is
     * given null.
     */
    private Callback callback = new Callback();
    private BitmapProvider bitmapProvider;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public RichTextView setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
        return this;
    }

    public void setRichText(String html) {
        // Null html is parsed as empty text. The image getter calls image() once for each img
        // source found during parsing.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, source -> image(source), null);
        // The text is copied into a mutable builder because the Spanned type offers no removeSpan
        // or setSpan.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = span.getURL();
            // The range is read before removeSpan, because once the span is removed the builder no
            // longer reports its start and end.
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onLinkClick(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, a TextView does not pass taps to its ClickableSpans, so the
        // links would not react.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    private Drawable image(String source) {
        if (bitmapProvider == null) return null;
        try {
            Bitmap bitmap = bitmapProvider.getBitmap(source);
            if (bitmap == null) return null;
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Bounds are set to the bitmap's pixel size; a Drawable without bounds has zero size
            // and would take no space in the text.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }
}
