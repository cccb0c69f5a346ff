package renmevia.libs.entity.interfaces;

public interface IVariant {

    /**
     * Variant used when a body variant is not inherited from the parents.
     */
    default int defaultBodyVariant() {
        return 0;
    }

    boolean inheritParentsBodyVariant();
}
