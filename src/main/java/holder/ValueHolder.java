package holder;

/**
 * A small mutable box for values handed between callbacks: value for a single one, first/second/
 * third when a callback needs several (for example receiver, rect and asset of a bitmap decode).
 */
public final class ValueHolder {
    public Object value;
    public Object first;
    public Object second;
    public Object third;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public ValueHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
