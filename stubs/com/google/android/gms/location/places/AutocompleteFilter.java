package com.google.android.gms.location.places;

/**
 * Stand-in for Play services' old AutocompleteFilter, which no registry serves: the place type and
 * country that autocomplete keeps to.
 */
public class AutocompleteFilter {
    private int typeFilter;
    private String country;

    public int getTypeFilter() {
        return typeFilter;
    }

    public String getCountry() {
        return country;
    }

    public static class Builder {
        private final AutocompleteFilter filter = new AutocompleteFilter();

        public Builder setTypeFilter(int typeFilter) {
            filter.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            filter.country = country;
            return this;
        }

        /**
         * Returns the builder's one filter, so setters called after build still change it; Play
         * services' builder makes a new filter on each build.
         */
        public AutocompleteFilter build() {
            return filter;
        }
    }
}
