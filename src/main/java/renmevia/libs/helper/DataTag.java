/*
 * Holds a named value and the value it started with; set changes only the current value, so
 * defaultValue keeps the constructor's data.
 */
package renmevia.libs.helper;

public class DataTag {

    public String id;
    public Object defaultValue;
    public Object value;

    /**
     * Leaves both values null.
     */
    public DataTag(String id) {
        this.id = id;
    }

    public DataTag(String id, Object data) {
        this.id = id;
        this.defaultValue = data;
        this.value = data;
    }

    public Object defaultValue() {
        return defaultValue;
    }

    public String id() {
        return id;
    }

    public Object get() {
        return value;
    }

    public void set(Object newData) {
        this.value = newData;
    }

}
