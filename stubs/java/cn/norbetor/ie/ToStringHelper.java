// Stand-in for Fresco's common.internal.Objects.ToStringHelper (renamed into cn.norbetor.ie): "Name{a=1, b=2}".
package cn.norbetor.ie;

public class ToStringHelper {
    private final StringBuilder text;
    private String separator = "";

    private ToStringHelper(String className) {
        text = new StringBuilder(className).append('{');
    }

    public static ToStringHelper of(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    /**
     * A null name prints as null here; Fresco's helper throws.
     */
    public ToStringHelper add(String name, Object value) {
        text.append(separator).append(name).append('=').append(value);
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + '}';
    }
}
