/*
 * Mirrors the nested JSON of a stored weather answer, with one static class per object level. A
 * value is reached through the full getter chain, for example
 * getQuery().getResults().getChannel().getItem().getCondition().getTemp(). Any level is null when
 * its key is missing, so readers must check every step.
 */
package cn.solvoza.carya.bean;

/**
 * Stored Yahoo weather answer: query.results.channel with wind, atmosphere, location and
 * item.condition. Numbers stay strings, as in the JSON; callers parse them.
 */
public class WeatherYahooBean {
    /**
     * Top of the chain, matching the query key.
     */
    private QueryBean query;

    public QueryBean getQuery() {
        return query;
    }

    public static class QueryBean {
        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        /**
         * results holds a single channel object here, not a list.
         */
        public static class ResultsBean {
            private ChannelBean channel;

            public ChannelBean getChannel() {
                return channel;
            }

            public static class ChannelBean {
                /**
                 * Only these four channel members are mapped; any other key of the channel object
                 * has no field here.
                 */
                private WindBean wind;
                private AtmosphereBean atmosphere;
                private LocationBean location;
                private ItemBean item;

                public WindBean getWind() {
                    return wind;
                }

                public AtmosphereBean getAtmosphere() {
                    return atmosphere;
                }

                public LocationBean getLocation() {
                    return location;
                }

                public ItemBean getItem() {
                    return item;
                }

                /**
                 * Three wind strings, each null if its key is absent; none is converted to a
                 * number here.
                 */
                public static class WindBean {
                    private String chill;
                    private String direction;
                    private String speed;

                    public String getChill() {
                        return chill;
                    }

                    public String getDirection() {
                        return direction;
                    }

                    public String getSpeed() {
                        return speed;
                    }
                }

                /**
                 * Only humidity is mapped from the atmosphere object.
                 */
                public static class AtmosphereBean {
                    private String humidity;

                    public String getHumidity() {
                        return humidity;
                    }
                }

                /**
                 * Only city is mapped from the location object.
                 */
                public static class LocationBean {
                    private String city;

                    public String getCity() {
                        return city;
                    }
                }

                public static class ItemBean {
                    private ConditionBean condition;

                    public ConditionBean getCondition() {
                        return condition;
                    }

                    /**
                     * code and temp of the current condition, both kept as strings. code must be
                     * parsed before it can be used as a number.
                     */
                    public static class ConditionBean {
                        private String code;
                        private String temp;

                        public String getCode() {
                            return code;
                        }

                        public String getTemp() {
                            return temp;
                        }
                    }
                }
            }
        }
    }
}
