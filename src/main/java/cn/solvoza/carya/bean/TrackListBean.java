/*
 * Object form of a track list file, nested as list, then circuit, then start point. Every field
 * has only a getter, so values come from the parsed JSON. A key missing from the file leaves a
 * null list or string, or zero for length, lat and lon.
 */
package cn.solvoza.carya.bean;

import java.util.List;

/**
 * A track list file: a "races" array of circuits, each with its start line given by three points
 * (left, centre, right). Field names match the JSON keys.
 */
public class TrackListBean {

    private List<RacesBean> races;

    public List<RacesBean> getRaces() {
        return races;
    }

    public static class RacesBean {

        /**
         * Named _id after the JSON key, and its getter keeps the same spelling.
         */
        private String _id;
        private String name;
        private String name_en;
        /**
         * Lap length in metres.
         */
        private int length;
        private List<StartPointsBean> start_points;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public int getLength() {
            return length;
        }

        public List<StartPointsBean> getStart_points() {
            return start_points;
        }

        public static class StartPointsBean {

            /**
             * Plain doubles, so an absent coordinate reads as 0.0 and cannot be told apart from a
             * real zero.
             */
            private double lat;
            private double lon;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }
        }
    }
}
