/*
 * Describes one bit field packed inside an int, defined by a length and an offset, with a mask
 * derived from both. Fields are chained by creating each one from the previous field, which places
 * it directly above that field, so several small values share one int. The value method extracts a
 * field from an int, and bitSet shifts a value into the field's position.
 */
package io.albera.cms.math;

public abstract class IntegerBit {


    @Override
    public String toString() {
        return String.format("Bit{%s}", Integer.toBinaryString(mask()));
    }

    public abstract int value(int bits);

    public abstract int bitSet(int value);

    /**
     * Uses the field as an index into options, returning null when the stored number is past the
     * end of the array.
     */
    public final <T> T value(int bits, T[] options) {
        T value = null;
        int val = value(bits);
        if(val < options.length) {
            value = options[val];
        }
        return value;
    }

    abstract int mask();

    abstract int length();

    abstract int offset();

    public static IntegerBit create(int length) {
        return new FirstBit(length);
    }

    /**
     * Sizes the field from the option count through MathUtils.bits: for example, 3 options need
     * bits(3) = 2 bits.
     */
    public static <T> IntegerBit create(T[] options) {
        return create(MathUtils.bits(options.length));
    }

    public static IntegerBit create(int length, int offset) {
        if(offset == 0) {
            return create(length);
        }
        return new NonFirstBit(length, offset);
    }

    public static IntegerBit create(int length, IntegerBit previous) {
        return new NonFirstBit(length, previous);
    }

    public static <T> IntegerBit create(T[] options, IntegerBit previous) {
        return create(MathUtils.bits(options.length), previous);
    }

    private static final class NonFirstBit extends IntegerBit {

        private final int length;
        private final int offset;
        private final int mask;

        NonFirstBit(int length, int offset) {
            this.length = length;
            this.offset = offset;
            // Example: length 3 and offset 2 give mask 0b111 << 2 = 28, so value(22) = (22 & 28)
            // >>> 2 = 5 and bitSet(5) = 20.
            this.mask = ((1 << this.length) - 1) << this.offset;
        }

        NonFirstBit(int length, IntegerBit previous) {
            // The new field starts at the first bit above the previous one: for example, a
            // previous offset of 2 and length of 3 give offset 5.
            this(length, previous.offset() + previous.length());
        }

        public int value(int bits) {
            return (bits & mask) >>> offset;
        }

        @Override
        public int bitSet(int value) {
            return (value << offset) & mask;
        }

        int mask() {
            return mask;
        }

        int length() {
            return length;
        }

        int offset() {
            return offset;
        }
    }

    private static final class FirstBit extends IntegerBit {

        private final int length;
        private final int mask;

        FirstBit(int length) {
            this.length = length;
            this.mask = (1 << this.length) - 1;
        }

        public int value(int bits) {
            return bits & mask;
        }

        @Override
        public int bitSet(int value) {
            // Bits beyond the field are dropped, so with length 2, bitSet(5) yields 1.
            return value & mask;
        }

        int mask() {
            return mask;
        }

        int length() {
            return length;
        }

        int offset() {
            return 0;
        }
    }

}
