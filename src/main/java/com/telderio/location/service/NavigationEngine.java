/*
 * Estimates a position on a graph of hubs (points with a level and adjacent hub ids) from two
 * inputs. updateVisible loads the hub graph and the visible hub ids from a Record, marks those
 * hubs as tracked and queues a prototype Entity at each one. updateStep moves every Entity along
 * its Route by one fixed step, spawns copies at hub junctions and returns the mean location of the
 * entities that have walked farthest. Routes are built lazily by connectRoutes into mGraph in both
 * directions. A step has nothing to move until updateVisible has loaded hubs, and reset clears all
 * state.
 */
package com.telderio.location.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvinex.base.api.LatLng;
import com.zenvinex.base.map.Record;
import com.zenvinex.base.map.Utils;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NavigationEngine implements Engine {

    private static final String TAG = "NavigationEngine";

    /**
     * Gap between the timestamps of successive records beyond which the previous record's hub ids
     * stop counting toward the estimate, if a step arrived in between.
     */
    private static final long LIMIT_INTERVAL = 10000;
    /**
     * Deepest level that the breadth-first searches in insertCorner and reinsertTracked expand,
     * where the starting route is level 0; a popped level of 4 ends the search.
     */
    private static final int DEPTH_CORNER = 3;

    private static final Type TYPE_HUBS = new TypeToken<ArrayList<Integer>>() {}.getType();
    private static final Type TYPE_GRAPH = new TypeToken<ArrayList<Hub>>() {}.getType();

    /**
     * Adjacency map from hub to (neighbour hub to Route), filled by connectRoutes; Hub has no
     * equals or hashCode, so keys match by object identity.
     */
    private HashMap<Hub, HashMap<Hub, Route>> mGraph = new HashMap<>();
    /**
     * Hubs of the latest record's graph by id; setHubs replaces the whole map.
     */
    private ConcurrentHashMap<Integer, Hub> mHubs = new ConcurrentHashMap<>();
    /**
     * Position hypotheses, each on one directed Route with a distance from its start and a total
     * distance walked.
     */
    protected ArrayList<Entity> mEntities = new ArrayList<>();

    /**
     * Hubs currently visible, by id.
     */
    private ConcurrentHashMap<Integer, Hub> mTracked = new ConcurrentHashMap<>();
    /**
     * Visible hubs whose prototype Entity waits for the next step's heading before being placed on
     * routes.
     */
    private ConcurrentHashMap<Hub, Entity> mPending = new ConcurrentHashMap<>();

    private Position mPosition = new Position();
    private Record mRecord;
    private StepDetector.Step mStep = new StepDetector.Step();

    /**
     * Hub ids of the previous record, counted again when weighting the estimate in updateVisible.
     */
    private ArrayList<Integer> mLastHubs = new ArrayList<>();

    /**
     * Marks "no location"; Position.hasLocation treats a LatLng equal to it, or null, as no fix.
     */
    public static final LatLng INVALID = new LatLng(0.0, 0.0);

    /**
     * Parses the record's "graph" attribute as a JSON list of hubs; a null or empty list leaves
     * the previous hubs in place.
     */
    private void setHubs(Record record) {
        String graph = record.attributes.get("graph");
        ArrayList<Hub> hubs = new Gson().fromJson(graph, TYPE_GRAPH);

        if (Utils.isEmpty(hubs)) {
            return;
        }

        mHubs = new ConcurrentHashMap<>();
        for (Hub hub : hubs) {
            mHubs.put(hub.id, hub);
        }
    }

    private LatLng toLatLng(Position position) {
        return position.hasLocation() ? position.latLng : null;
    }

    @Override
    public LatLng updateStep(StepDetector.Step step) {
        // Every step counts as 0.62 in the units of route lengths, whatever length the detector
        // supplied.
        step.length = 0.62;
        mStep = step;

        // With no hypotheses and nothing pending, the last known location is returned unchanged.
        if (mEntities.isEmpty() && mPending.isEmpty()) {
            return toLatLng(mPosition);
        }

        // Pending hubs are turned into entities before merging so that the new entities take part
        // in deduplication.
        insertPending(mStep.heading);
        mergeEntities();

        Iterator<Entity> iterator = mEntities.iterator();
        ArrayList<Entity> spawn = new ArrayList<>();
        Entity main = null;

        while (iterator.hasNext()) {
            Entity entity = iterator.next();

            // main becomes the entity with the largest track, including spawned copies; it decides
            // whether insertCorner runs.
            if (main == null) {
                main = entity;
            }

            // Position changes below, so the cached location must be recomputed.
            entity.invalidate = true;

            // sign stays -1 when the step points neither along the route nor against it, which
            // lowers the entity's steps; either alignment raises it.
            int sign = -1;
            double course = step.heading;
            Route route = entity.route;

            if (route.isAligned(course)) {
                sign = 1;
            } else if (route.isCounterAligned(course)) {
                sign = 1;
                // Walking against the route switches to its reverse; setRoute mirrors the
                // position, so 3 along a route of length 10 becomes 7.
                route = getRoute(route.to, route.from);
                entity.setRoute(route);
            }

            // The step is projected along its own heading. A NaN heading is passed through, and
            // projectHeading then counts the whole step along the route.
            double delta = FusedUtils.projectHeading(course, step.length, route.course);
            double position = entity.position + delta;

            // The entity stays on its route: with length 10, position 3 and delta 0.62 it moves to
            // 3.62 and track grows by 0.62.
            if (route.length > position && position >= 0) {
                entity.track += Math.abs(delta);
                entity.position = position;

                if (main.track < entity.track) {
                    main = entity;
                }
            } else {
                Hub hub;

                // Overshoot past the end: with length 10, position 9.8 and delta 0.62 the entity
                // reaches the end hub with 0.42 left over, and track grows by the 0.2 still left
                // on the route.
                if (position > 0) {
                    position -= route.length;
                    hub = route.to;

                    entity.track += route.length - entity.position;
                    entity.position = route.length;
                } else {
                    // Walking back past the start leaves |position| as the remaining distance from
                    // route.from.
                    position = Math.abs(position);
                    hub = route.from;

                    entity.track += entity.position;
                    entity.position = 0;
                }

                connectRoutes(hub);
                Route reverse = null;

                // With a NaN heading the route back from route.to to route.from is excluded from
                // the branches.
                if (Double.isNaN(step.heading)) {
                    reverse = getRoute(route.to, route.from);
                }

                boolean branched = false;
                HashMap<Hub, Route> routes = getRoutes(hub);

                for (Route branch : routes.values()) {
                    if (branch == reverse || !branch.isAligned(course)) {
                        continue;
                    }

                    // Each aligned branch gets a copy that starts with the leftover distance, adds
                    // it to track and raises steps, capped at 5.
                    Entity spawned = new Entity(entity);
                    spawned.setRoute(branch);
                    spawned.position = position;
                    spawned.track += position;
                    spawned.steps = Math.min(spawned.steps + 1, 5);

                    spawn.add(spawned);
                    branched = true;

                    if (main.track < spawned.track) {
                        main = spawned;
                    }
                }

                // A branched entity is replaced by its copies; otherwise it stays clamped at the
                // hub and its steps are updated below.
                if (branched) {
                    iterator.remove();
                    continue;
                }
            }

            // steps stays within 0..5; an entity at 5 survives five unaligned steps in a row and
            // is dropped at 0.
            entity.steps = Math.min(Math.max(entity.steps + sign, 0), 5);

            if (entity.steps == 0) {
                iterator.remove();
            }
        }

        // When the leading entity has just run out of steps, a nearby route matching the heading
        // is searched for instead.
        if (main != null && main.steps == 0) {
            insertCorner(main, mStep.heading);
        }

        // Spawned copies are added after the loop so the iterator is not invalidated.
        mEntities.addAll(spawn);
        return getCandidateLocation();
    }

    /**
     * Keeps one entity per route pair: an entity and any earlier one on the same route or its
     * reverse compete, and the larger track wins, ties keeping the earlier entity. With A on r at
     * track 5 and B on the reverse of r at track 7, only B remains.
     */
    private void mergeEntities() {
        HashSet<Entity> set = new HashSet<>();
        HashMap<Route, Entity> map = new HashMap<>();

        for (Entity entity : mEntities) {
            Route route = entity.route;
            Entity self = map.get(route);
            Route inverse = getRoute(route.to, route.from);
            Entity side = map.get(inverse);

            set.remove(self);
            set.remove(side);

            if (self != null && self.track > entity.track) {
                entity = self;
            }

            if (side != null && side.track > entity.track) {
                entity = side;
            }

            set.add(entity);
            map.put(route, entity);
            map.put(inverse, entity);
        }

        mEntities = new ArrayList<>(set);
    }

    /**
     * Averages the locations of the entities whose track is close to the largest one and stores
     * the result in mPosition; with no entities the position is cleared and null returned.
     */
    private LatLng getCandidateLocation() {
        if (mEntities.isEmpty()) {
            mPosition.latLng = null;
            return null;
        }

        double maxTrack = 0;
        Entity candidate = null;

        for (Entity entity : mEntities) {
            maxTrack = Math.max(maxTrack, entity.track);

            if ((candidate == null) || (entity.track > candidate.track)) {
                candidate = entity;
            }
        }
        // The band below the largest track is the smaller of 2% and 5: for a largest track of 100
        // the cut is 98, for 300 it is 295. The leading entity always passes, so num is at least
        // 1.
        double minTrack = Math.max(0.98 * maxTrack, maxTrack - 5);

        int num = 0;
        LatLng location = new LatLng(0.0, 0.0);

        for (Entity entity : mEntities) {

            if (entity.track < minTrack) {
                continue;
            }

            LatLng offset = entity.getLocation();
            location.latitude += offset.latitude;
            location.longitude += offset.longitude;
            num++;
        }

        location.latitude /= num;
        location.longitude /= num;
        mPosition.latLng = location;

        return toLatLng(mPosition);
    }

    /**
     * Places each pending prototype on every route from its hub that matches the heading. If none
     * matches, it goes on the reverse of each route pointing against the heading, starting at that
     * route's far end and leading into the hub. A prototype with 0 steps is skipped, and the
     * pending set is always emptied, so a hub with no matching route is dropped.
     */
    private void insertPending(double heading) {
        for (Hub hub : mPending.keySet()) {
            Entity prototype = mPending.get(hub);

            if (prototype == null || prototype.steps == 0) {
                continue;
            }

            HashMap<Hub, Route> routes = getRoutes(hub);
            ArrayList<Route> inverse = new ArrayList<>();
            boolean inserted = false;

            for (Route route : routes.values()) {
                if (route.isAligned(heading)) {
                    Entity entity = new Entity(prototype);
                    entity.setRoute(route);

                    mEntities.add(entity);
                    inserted = true;
                    continue;
                }

                if (route.isCounterAligned(heading)) {
                    inverse.add(getRoute(route.to, route.from));
                }
            }

            if (inserted) {
                continue;
            }

            for (Route route : inverse) {
                Entity entity = new Entity(prototype);
                entity.setRoute(route);

                mEntities.add(entity);
            }

        }

        mPending.clear();
    }

    /**
     * Breadth-first search from the end hub of origin's route, over routes not yet visited, up to
     * DEPTH_CORNER levels. The first branch matching the heading gets a copy of origin with steps
     * reset to 1, and the search stops. ArrayDeque add and pop work first-in first-out, and
     * targets and depths are popped in lockstep.
     */
    private void insertCorner(Entity origin, double heading) {
        Route route = origin.route;
        ArrayDeque<Route> targets = new ArrayDeque<>();
        ArrayDeque<Integer> depths = new ArrayDeque<>();

        targets.add(route);
        depths.add(0);

        HashSet<Route> used = new HashSet<>();
        used.add(route);
        used.add(getRoute(route.to, route.from));

        while (!targets.isEmpty()) {
            int depth = depths.pop();

            if (depth > DEPTH_CORNER) {
                return;
            }

            Hub center = targets.pop().to;
            connectRoutes(center);

            HashMap<Hub, Route> routes = getRoutes(center);

            for (Route branch : routes.values()) {
                if (used.contains(branch)) {
                    continue;
                }

                used.add(branch);

                if (branch.isAligned(heading)) {
                    Entity entity = new Entity(origin);
                    entity.setRoute(branch);
                    entity.steps = 1;

                    mEntities.add(entity);
                    return;
                }

                // branches turning back against the origin route are not followed
                if (!route.isCounterAligned(branch.course)) {
                    targets.add(branch);
                    depths.add(depth + 1);
                }
            }
        }
    }

    /**
     * Loads the graph and visible hubs from a record and updates the tracked set. If the entities
     * give no location yet, it returns an estimate from the tracked hubs instead.
     */
    @Override
    public LatLng updateVisible(Record record) {

        // The previous hub ids are forgotten only when the records are far apart and a step
        // arrived after the older record.
        if (mRecord != null && record.timestamp - mRecord.timestamp > LIMIT_INTERVAL) {
            if (mStep != null && mStep.timestamp > mRecord.timestamp) {
                mLastHubs = new ArrayList<>();
            }
        }

        mRecord = record;
        setHubs(record);

        String strHubs = record.attributes.get("hubs");
        ArrayList<Integer> hubs = new Gson().fromJson(strHubs, TYPE_HUBS);

        // A record without visible hubs changes only the graph.
        if (Utils.isEmpty(hubs)) {
            return toLatLng(mPosition);
        }

        // Each id is weighted by how often it occurs in the current and previous lists together,
        // so a hub seen in both gets 2.
        HashMap<Integer, Double> weights = new HashMap<>();
        List<Integer> all = new ArrayList<>(hubs);
        all.addAll(mLastHubs);

        for (Integer uid : all) {
            Double value = weights.get(uid);
            if (value == null) value = 0.0;
            weights.put(uid, value + 1);
        }
        HashSet<Integer> set = new HashSet<>(all);

        mLastHubs = hubs;

        synchronized (this) {
            updateVisibleLocked(set);
        }

        // Weighted mean of the tracked hubs' points: hub 1 with weight 2 at latitude 10 and hub 2
        // with weight 1 at latitude 13 give (20 + 13) / 3 = 11. Tracked hubs missing from both
        // lists add weight 0.
        if ((!mPosition.hasLocation()) && (!mTracked.isEmpty())) {
            int sum = 0;
            LatLng estimation = new LatLng(0.0, 0.0);

            for (Hub hub : mTracked.values()) {
                LatLng location = hub.source;

                Double w = weights.get(hub.id);
                if (w == null) w = 0.0;

                estimation.latitude += w * location.latitude;
                estimation.longitude += w * location.longitude;
                sum += w;
            }

            estimation.latitude /= sum;
            estimation.longitude /= sum;
            mPosition.estimation = estimation;
            return estimation;
        }

        return  toLatLng(mPosition);
    }

    /**
     * Newly visible hubs become tracked, get a pending prototype and have their routes built. Hubs
     * no longer visible are untracked, and ids unknown to the current graph are left as they are.
     * Entities on a route touching a tracked hub are kept. If none is, every entity is moved near
     * a tracked hub; if the leading entity is off the visible routes, its moved copies are added.
     */
    private void updateVisibleLocked(HashSet<Integer> tracked) {

        HashSet<Integer> ids = new HashSet<>(tracked);
        ids.addAll(mTracked.keySet());

        for (Integer id : ids) {
            Hub hub = mHubs.get(id);

            if (hub == null) {
                continue;
            }

            if (tracked.contains(id)) {
                mTracked.put(id, hub);
                mPending.putIfAbsent(hub, new Entity());
                connectRoutes(hub);
                continue;
            }

            mTracked.remove(id);
            mPending.remove(hub);
        }

        ArrayList<Entity> beforeRestart = new ArrayList<>();
        Entity lastEntity = null;

        for (Entity entity : mEntities) {
            // The strict comparison keeps the first entity among those with equal track.
            if ((lastEntity == null) || (lastEntity.track < entity.track)) {
                lastEntity = entity;
            }

            if (isVisible(entity.route)) {
                beforeRestart.add(entity);
            }
        }

        ArrayList<Entity> entities;

        if (beforeRestart.isEmpty()) {
            entities = reinsertTracked(mEntities);
        } else {
            entities = beforeRestart;
            if ((lastEntity != null) && (!isVisible(lastEntity.route))) {
                ArrayList<Entity> resource = new ArrayList<>();
                resource.add(lastEntity);
                entities.addAll(reinsertTracked(resource));
            }
        }

        mEntities = entities;
        getCandidateLocation();
    }

    /**
     * A route is visible when either end hub is tracked.
     */
    private boolean isVisible(Route route) {
        return mTracked.containsKey(route.from.id) || mTracked.containsKey(route.to.id);
    }

    /**
     * Adds a route from hub to each target id present in mHubs, and the matching reverse into the
     * target's map unless one exists there. A hub with no targets returns before a map is created
     * for it.
     */
    private void connectRoutes(Hub hub) {
        if ((hub == null) || Utils.isEmpty(hub.targets)) {
            return;
        }

        HashMap<Hub, Route> routes = mGraph.get(hub);

        if (routes == null) {
            routes = new HashMap<>();
            mGraph.put(hub, routes);
        }

        // The size check counts the whole map of the hub, which can also hold reverses added from
        // other hubs.
        if (routes.size() == hub.targets.size()) {
            return;
        }

        for (Integer id : hub.targets) {
            Hub target = mHubs.get(id);

            if (target == null) {
                continue;
            }

            Route direct = routes.get(target);

            if (direct != null) {
                continue;
            }

            routes.put(target, new Route(hub, target));
        }

        for (HashMap.Entry<Hub, Route> entry : routes.entrySet()) {
            Hub destination = entry.getKey();
            HashMap<Hub, Route> backward = mGraph.get(destination);

            if (backward == null) {
                backward = new HashMap<>();
                mGraph.put(destination, backward);
            }

            Route inverse = backward.get(hub);

            if (inverse != null) {
                continue;
            }

            // The reverse shares length and swaps courses rather than recomputing them.
            backward.put(hub, entry.getValue().getReverse());
        }
    }

    /**
     * Searches each source's route in both directions, up to DEPTH_CORNER levels, for hubs that
     * are tracked. Each such hub gets a copy of the source on the first route found leaving it,
     * and a later source replaces that copy only if its track is larger. Routes leaving a tracked
     * hub are not expanded further, and an empty list is returned when there are no sources or
     * nothing is tracked.
     */
    private ArrayList<Entity> reinsertTracked(ArrayList<Entity> sources) {
        if (sources.isEmpty() || mTracked.isEmpty()) {
            return new ArrayList<>();
        }

        HashMap<Hub, Entity> candidates = new HashMap<>();
        for (Entity source : sources) {

            ArrayDeque<Route> targets = new ArrayDeque<>();
            ArrayDeque<Integer> depths = new ArrayDeque<>();
            HashSet<Route> used = new HashSet<>();
            Route route = source.route;

            used.add(route);
            targets.add(route);
            depths.add(0);

            route = getRoute(route.to, route.from);
            used.add(route);
            targets.add(route);
            depths.add(0);

            while (!targets.isEmpty()) {
                int depth = depths.pop();

                if (depth > DEPTH_CORNER) {
                    break;
                }

                route = targets.pop();
                connectRoutes(route.to);

                HashMap<Hub, Route> routes = getRoutes(route.to);
                for (Route r : routes.values()) {
                    if (used.contains(r)) {
                        continue;
                    }

                    used.add(r);
                    // Both directions are marked so the search does not walk back over the same
                    // route.
                    used.add(getRoute(r.to, r.from));

                    // Routes returned by getRoutes(route.to) all start at route.to, so start is
                    // the hub being expanded.
                    Hub start = r.from;

                    if (mTracked.containsKey(start.id)) {
                        Entity candidate = candidates.get(start);

                        if ((candidate != null) && (candidate.track >= source.track)) {
                            continue;
                        }

                        Entity entity = new Entity(source);
                        entity.setRoute(r);

                        candidates.put(start, entity);
                        continue;
                    }

                    targets.add(r);
                    depths.add(depth + 1);
                }
            }
        }

        return new ArrayList<>(candidates.values());
    }

    /**
     * Returns a fresh empty map for an unconnected hub, so callers never get null; changes to that
     * map are not kept.
     */
    private HashMap<Hub, Route> getRoutes(Hub hub) {
        HashMap<Hub, Route> routes = mGraph.get(hub);
        return (routes == null) ? new HashMap<Hub, Route>() : routes;
    }

    /**
     * Returns null when from has no route to to.
     */
    private Route getRoute(Hub from, Hub to) {
        HashMap<Hub, Route> routes = getRoutes(from);
        return routes.get(to);
    }

    /**
     * True when no hub graph has been loaded.
     */
    @Override
    public boolean isEmpty() {
        return (mHubs == null) || mHubs.isEmpty();
    }

    @Override
    public void reset() {
        mRecord = null;
        mGraph = new HashMap<>();
        mHubs = new ConcurrentHashMap<>();
        mTracked = new ConcurrentHashMap<>();
        mEntities = new ArrayList<>();
        mPending = new ConcurrentHashMap<>();
        mPosition = new Position();
        mStep = new StepDetector.Step();
        mLastHubs = new ArrayList<>();
    }

    private static class Position {

        public LatLng latLng = INVALID;
        /**
         * Written only by updateVisible, as the hub-weighted estimate.
         */
        public LatLng estimation = INVALID;

        public boolean hasLocation() {
            return !INVALID.equals(latLng) && (latLng != null);
        }
    }

    public static class Entity {

        /**
         * Counter kept within 0..5 by updateStep; the entity is dropped when it reaches 0.
         */
        public int steps = 1;

        public Hub from;
        public Hub to;
        public double course;
        public double length;
        /**
         * Distance from route.from along the route; track is the total distance walked across
         * routes.
         */
        public double position;
        public Route route;
        public String level;
        public double track;

        public LatLng location = new LatLng();
        public boolean invalidate = true;

        public Entity() {
        }

        /**
         * The location object is shared with the parent, but invalidate forces a fresh one on the
         * next getLocation.
         */
        public Entity(Entity parent) {
            this.steps = parent.steps;
            this.from = parent.from;
            this.to = parent.to;
            this.course = parent.course;
            this.length = parent.length;
            this.position = parent.position;
            this.route = parent.route;
            this.level = parent.level;
            this.track = parent.track;
            this.location = parent.location;
            this.invalidate = true;
        }

        /**
         * Moving onto the reverse of the current route mirrors the position using the old length,
         * so 3 of 10 becomes 7. Any other route starts at 0, and a new Entity, whose ends are
         * null, also starts at 0.
         */
        public void setRoute(Route route) {
            this.route = route;
            this.course = route.course;

            this.position = ((from == route.to) && (to == route.from)) ? length - position : 0;
            this.length = route.length;

            this.from = route.from;
            this.to = route.to;
            this.level = from.level;

            this.invalidate = true;
        }

        /**
         * Computed lazily from the start hub's point, the position and the course, and cached
         * until the route or position changes.
         */
        public LatLng getLocation() {
            if (invalidate) {
                location = FusedUtils.getOffset(from.source, position, course);

                invalidate = false;
            }

            return location;
        }
    }

    private static class Route {

        public static final double LIMIT = 0.872665;

        public Hub from;
        public Hub to;
        public double course;
        public double inverse; // reversed course
        public double length;
        public String level;

        private Route() {
        }

        public Route(Hub from, Hub to) {
            this.from = from;
            this.to = to;
            this.level = from.level;
            course = FusedUtils.getHeading(this.from.source, this.to.source);
            length = FusedUtils.getDistance(this.from.source, this.to.source);

            // The opposite course, turned by π.
            inverse = FusedUtils.wrapOrientation(this.course, Math.PI);
        }

        /**
         * Builds the reverse without recomputing heading or distance.
         */
        public Route getReverse() {
            Route reverse = new Route();

            reverse.from = this.to;
            reverse.to = this.from;
            reverse.level = to.level;
            reverse.length = this.length;

            reverse.course = inverse;
            reverse.inverse = course;

            return reverse;
        }

        public boolean isAligned(double course) {
            return FusedUtils.checkSector(course, this.course, LIMIT);
        }

        public boolean isCounterAligned(double course) {
            return FusedUtils.checkSector(course, inverse, LIMIT);
        }
    }

    private static class Hub {

        /**
         * Adjacent hubs are given by id in targets and resolved through mHubs by connectRoutes.
         */
        public final LatLng source;
        public final String level;
        public final int id;

        public HashSet<Integer> targets = new HashSet<>();

        public Hub(LatLng point, int id, String level) {
            this.source = point;
            this.id = id;
            this.level = level;
        }
    }
}
