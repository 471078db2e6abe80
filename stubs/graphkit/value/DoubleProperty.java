// Outside-named type: a double value that can be read and set (implemented by ScaledDouble).
package graphkit.value;

/**
 * A double value that can be read and set.
 */
public interface DoubleProperty {

    /**
     * The current value.
     */
    double getValue();

    /**
     * Sets the value.
     */
    void setValue(double value);
}
