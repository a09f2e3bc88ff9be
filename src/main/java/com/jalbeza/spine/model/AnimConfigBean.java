/*
 * Holds a nested data tree: one top-level record with scalar settings and a list of ParamBean
 * entries. Each ParamBean may carry a SpineBean plus lists of TexHeadBean and TriggeredByBean, and
 * each TexHeadBean may carry a FrameBean. No method validates, converts or copies anything: each
 * getter returns its field and each setter assigns it, and every field is also public, so callers
 * can bypass the accessors. Objects and lists are stored by reference, unset references stay null,
 * and unset numbers stay zero except the two float fields that start at 1.0f.
 */
package com.jalbeza.spine.model;

import java.util.List;

public class AnimConfigBean {


    public String action;

    /**
     * Stays 0 when never set; the setter enforces no range, so negative values are kept as given.
     */
    public int marginBottom;

    /**
     * Starts at 1.0f rather than zero, so a bean whose scale is never assigned still reports 1.0f;
     * a setter call or direct write replaces it with any value, including zero or negative.
     */
    public float scale =1.0f;

    public String version;

    /**
     * Stored as a raw long with no unit conversion; it stays 0 when never set.
     */
    public long timeStamp;

    public String haveoccasion;

    public String existMode;

    /**
     * Defaults to 1.0f like scale but has no getter or setter, so it is read and written only
     * through the public field.
     */
    public float baseType = 1.0f;

    /**
     * Kept as a String, not a number; nothing here parses it, so any text or null passes through
     * unchanged.
     */
    public String timeout;

    /**
     * Null until set; setParam keeps the caller's list instance, so later edits to that list are
     * visible through getParam and vice versa.
     */
    public List<ParamBean> param;

    public String getAction() {
        return action;
    }

    public String getExistMode() {
        return existMode;
    }

    public String getHaveoccasion() {
        return haveoccasion;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public float getScale() {
        return scale;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExistMode(String existMode) {
        this.existMode = existMode;
    }

    public void setHaveoccasion(String haveoccasion) {
        this.haveoccasion = haveoccasion;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One entry of param. Number-like values such as fps and time are Strings and are never parsed
     * here, while width and height are ints that default to 0 when never assigned.
     */
    public static class ParamBean {

        public String id;
        public SpineBean spine;
        public String category;
        public int height;
        /**
         * Null until set, like texHead; an empty list and a null list are both stored as given,
         * with no distinction made here.
         */
        public List<TriggeredByBean> triggeredBy;
        public String metadata;
        public String fps;
        public String loop;
        public String name;
        public String personid;
        public String reactState;
        public String subType;
        public String time;
        public String type;
        public int width;

        public List<TexHeadBean> texHead;


        public String getCategory() {
            return this.category;
        }

        public String getFps() {
            return this.fps;
        }

        public int getHeight() {
            return this.height;
        }

        public String getId() {
            return this.id;
        }

        public String getLoop() {
            return this.loop;
        }

        public String getMetadata() {
            return this.metadata;
        }

        public String getName() {
            return this.name;
        }

        public String getPersonid() {
            return this.personid;
        }

        public String getReactState() {
            return this.reactState;
        }

        public SpineBean getSpine() {
            return this.spine;
        }

        public String getSubType() {
            return this.subType;
        }

        public List<TexHeadBean> getTexHead() {
            return this.texHead;
        }

        public String getTime() {
            return this.time;
        }

        public List<TriggeredByBean> getTriggeredBy() {
            return this.triggeredBy;
        }

        public String getType() {
            return this.type;
        }

        public int getWidth() {
            return this.width;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setFps(String fps) {
            this.fps = fps;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLoop(String loop) {
            this.loop = loop;
        }

        public void setMetadata(String metadata) {
            this.metadata = metadata;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPersonid(String personid) {
            this.personid = personid;
        }

        public void setReactState(String reactState) {
            this.reactState = reactState;
        }

        public void setSpine(SpineBean spineBean) {
            this.spine = spineBean;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        /**
         * Stores the given list itself rather than a copy; passing null clears texHead.
         */
        public void setTexHead(List<TexHeadBean> list) {
            this.texHead = list;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTriggeredBy(List<TriggeredByBean> list) {
            this.triggeredBy = list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Links a bone name, frame name and spine name to an optional FrameBean; every field
         * starts null and no combination is checked.
         */
        public static class TexHeadBean {
            public String boneName;
            public String frameName;
            public String spineName;
            public FrameBean frame;
            public String mask;
            public String id;

            public String getBoneName() {
                return boneName;
            }

            public FrameBean getFrame() {
                return frame;
            }

            public void setFrame(FrameBean frame) {
                this.frame = frame;
            }

            public String getFrameName() {
                return frameName;
            }

            public String getId() {
                return id;
            }

            public String getMask() {
                return mask;
            }

            public String getSpineName() {
                return spineName;
            }

            public void setBoneName(String boneName) {
                this.boneName = boneName;
            }

            public void setFrameName(String frameName) {
                this.frameName = frameName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMask(String mask) {
                this.mask = mask;
            }

            public void setSpineName(String spineName) {
                this.spineName = spineName;
            }

            /**
             * Keeps h and w as Strings, so any caller needing numbers must parse them and handle
             * null or non-numeric text itself.
             */
            public static class FrameBean {
                public String h;
                public String w;

                public String getH() {
                    return h;
                }

                public String getW() {
                    return w;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setW(String w) {
                    this.w = w;
                }
            }

        }

        /**
         * The field spine_name keeps its underscore, and its accessors follow that spelling as
         * getSpine_name and setSpine_name.
         */
        public static class SpineBean {
            public String animation;
            public BoneMapBean boneMap;
            public String spine_name;

            public String getAnimation() {
                return animation;
            }

            public BoneMapBean getBoneMap() {
                return boneMap;
            }

            public String getSpine_name() {
                return spine_name;
            }

            public void setAnimation(String animation) {
                this.animation = animation;
            }

            public void setBoneMap(BoneMapBean boneMap) {
                this.boneMap = boneMap;
            }

            public void setSpine_name(String spine_name) {
                this.spine_name = spine_name;
            }

            /**
             * Declares no fields, so an instance carries no data; it only gives boneMap a type.
             */
            public static class BoneMapBean {

            }
        }

        /**
         * Carries a single category String; triggeredBy in ParamBean holds a list of these, each
         * independent of the others.
         */
        public static class TriggeredByBean {
            public String category;

            public String getCategory() {
                return  category;
            }

            public void setCategory(String category) {
                this.category = category;
            }
        }

    }


}
