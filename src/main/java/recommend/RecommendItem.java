package recommend;

/** One recommended app: its name (also the key of its downloaded media file) and its link. */
public class RecommendItem {
    public String name;
    public String url;
}
