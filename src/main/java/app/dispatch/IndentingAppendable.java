/*
 * Wraps another Appendable and writes two spaces before the first character of every line that
 * passes through it. atLineStart records whether the next character begins a line, and both
 * CharSequence overloads route through append(char), so the indenting happens in one place.
 */
package app.dispatch;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    public final Appendable output;
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable appendable) {
        this.output = appendable;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart =  false;
            this.output.append("  ");
        }
        // A newline arms the indent for the next character, so text ending in a newline leaves no
        // dangling spaces until more text arrives.
        this.atLineStart = c== '\n';
        this.output.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        // One character at a time, so each line inside the sequence gets its indent too.
        for (int j = i; j < i2; j++) {
            append(charSequence.charAt(j));
        }
        return this;
    }
}
