package app.util3;

// Members moved verbatim out of WeekNumberOperator, with the interfaces they served taken off its
// implements clause (TextInputLayout.LengthCounter, ShapeAppearanceModel.CornerSizeUnaryOperator).
// No app file hands a WeekNumberOperator to TextInputLayout.setLengthCounter or to
// ShapeAppearanceModel.withTransformedCornerSizes, nor calls these methods: they are Material's own
// synthetic lambdas that R8 merged into this class (TextInputLayout's default length counter,
// synthetic TextInputLayout.b, and the carousel MaskableFrameLayout's corner-size clamp, synthetic
// MaskableFrameLayout.a), which material 1.4.0 lacks (LengthCounter is not public there, the
// carousel package does not exist). This file is kept out of the build.

import android.text.Editable;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

final class WeekNumberOperatorInternals implements ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }
}
