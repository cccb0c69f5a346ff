package renmevia.libs.entity.interfaces;

public interface IVariant {

    /**
     * Variant used when a body variant is not inherited from the parents.
     */
    default int defaultBodyVariant() {
        return 0;
    }

    boolean inheritParentsBodyVariant();

    /**
     * Number of body variants; a random variant is picked from 0 to maxBodyVariant() - 1.
     */
    int maxBodyVariant();

    int getBodyVariant();

    void setBodyVariant(int variant);
}
