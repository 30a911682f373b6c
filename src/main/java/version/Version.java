/*
 * Represents a major.minor.patch version with each part limited to 0–255, packed into one int that
 * drives ordering, equality and hashing.
 */
package version;

import checks.NullChecks;

public final class Version implements Comparable {
    public final int major;

    public final int minor;

    public final int patch;

    public final int packed;

    public static final Version CURRENT = new Version(1, 3, 61);

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        boolean validComponents = 0 <= major && major <= 0xFF && 0 <= minor && minor <= 0xFF && 0 <= patch && patch <= 0xFF;
        if (!validComponents) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Each part takes one byte: 1.3.61 packs to 65536 + 768 + 61 = 66365. Packed values stay
        // below 2^24, so the subtraction in compareTo cannot overflow.
        packed = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object other) {
        Version version = (Version) other;
        // A null argument reaches checkParameterNotNull, which always throws, naming
        // version.Version.compareTo and parameter "other"; the throw after it is not reached. A
        // non-Version argument fails earlier, with ClassCastException at the cast.
        if (version == null) {
            NullChecks.checkParameterNotNull("other");
            throw null;
        }
        return packed - version.packed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        Version version = other instanceof Version ? (Version) other : null;
        if (version == null) return false;

        return this.packed == version.packed;
    }

    @Override
    public int hashCode() {
        return packed;
    }


    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

}
