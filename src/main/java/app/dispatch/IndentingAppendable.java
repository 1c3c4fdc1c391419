package app.dispatch;

import java.io.IOException;

/**
 * Indents every line by two spaces. The indent is written when the first character of a line
 * arrives, so a trailing newline leaves no dangling indent.
 */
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
        if (this.atLineStart) {
            this.atLineStart = false;
            this.output.append("  ");
        }
        // i2 is the exclusive end, so charAt(i2 - 1) is the last appended character; an empty
        // sequence leaves the flag false.
        this.atLineStart = (charSequence.length() > 0 && charSequence.charAt(i2 - 1) == '\n');
        this.output.append(charSequence, i, i2);
        return this;
    }
}
