/*
 * Serializable description of a card BIN: its number, its brand, the CVV length, an expirable flag
 * held as text, and the name of a validation algorithm. Equality and hashing look only at bin and
 * brand, so two values that differ only in the other three fields compare equal and share a hash.
 * BrandVO is an inner class, so it can only be created through an enclosing BinVO instance.
 */
package br.com.obnelia.ps.library.api.vo;

import java.io.Serializable;

public class BinVO implements Serializable {

    private int bin;
    private BrandVO brand;
    private int cvvSize;
    private String expirable;
    private String validationAlgorithm;

    public int getBin() {
        return bin;
    }

    public void setBin(int bin) {
        this.bin = bin;
    }

    public BrandVO getBrand() {
        return brand;
    }

    public void setBrand(BrandVO brand) {
        this.brand = brand;
    }

    public int getCvvSize() {
        return cvvSize;
    }

    public void setCvvSize(int cvvSize) {
        this.cvvSize = cvvSize;
    }

    public String getExpirable() {
        return expirable;
    }

    public void setExpirable(String expirable) {
        this.expirable = expirable;
    }

    public String getValidationAlgorithm() {
        return validationAlgorithm;
    }

    public void setValidationAlgorithm(String validationAlgorithm) {
        this.validationAlgorithm = validationAlgorithm;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a BinVO.
        if (o == null || getClass() != o.getClass()) return false;

        BinVO binVO = (BinVO) o;

        if (bin != binVO.bin) return false;
        if (brand != null ? !brand.equals(binVO.brand) : binVO.brand != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = bin;
        // Standard 31-multiplier combination; e.g. bin 411111 with a null brand hashes to 411111 *
        // 31 + 0 = 12744441.
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("BinVO");
        sb.append("{bin=").append(bin);
        sb.append(", brand=").append(brand);
        sb.append(", cvvSize=").append(cvvSize);
        sb.append(", expirable='").append(expirable).append('\'');
        sb.append(", validationAlgorithm='").append(validationAlgorithm).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The class is not static, so each BrandVO is created as binVO.new BrandVO() and keeps a
     * reference to that BinVO. Serializing a BrandVO writes that BinVO as well.
     */
    public class BrandVO implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BrandVO brandVO = (BrandVO) o;

            // Two brands are equal exactly when their names are equal, including when both names
            // are null.
            if (name != null ? !name.equals(brandVO.name) : brandVO.name != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return name != null ? name.hashCode() : 0;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer();
            sb.append("BrandVO");
            sb.append("{name='").append(name).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
