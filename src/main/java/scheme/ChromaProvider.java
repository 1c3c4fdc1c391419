package scheme;

import color.LabColor;

/** The chroma a tonal palette takes from a seed colour. */
public interface ChromaProvider {
    double getChroma(LabColor seed);
}
