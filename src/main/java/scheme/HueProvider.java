package scheme;

import color.LabColor;

/** The hue, in degrees from 0 up to 360, that a tonal palette takes from a seed colour. */
public interface HueProvider {
    double getHue(LabColor seed);
}
