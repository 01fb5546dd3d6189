package com.zenvinex.base.map;

public interface Request {

    /**
     * Get group id from the request
     * 
     * @return group id
     */
    String getGroupId();

    void setGroupId(String groupId);

    /**
     * Get user id from the request
     * 
     * @return user id
     */
    String getUserId();

    void setUserId(String userId);

    /**
     * Get structure id from the request
     * 
     * @return structure id
     */
    String getStructureId();

    void setStructureId(String structureId);

    /**
     * MapRequest counts a missing structure id, or a missing group and user id together, as empty.
     */
    public boolean isEmpty();

}
