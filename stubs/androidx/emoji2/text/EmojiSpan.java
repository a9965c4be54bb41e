// Stand-in for androidx.emoji2's EmojiSpan (emoji2 is not among the served libraries): the span
// type that GolfRecordCodec.deleteEmojiAroundCursor looks up.
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
