package app.brand;

/** A top site of the search page: its brand name, the URL of its logo and the site URL. */
public class BrandLogo {
    public String name;
    public String iconUrl;
    public String url;
}
