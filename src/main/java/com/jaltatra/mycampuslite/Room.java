/*
 * Holds the six strings of one online class; each is null until its setter runs, and ZoomAdapter
 * reads them to fill a row.
 */
package com.jaltatra.mycampuslite;

/**
 * One online class, built from a value_name row by HomeActivity.createRoomList.
 */
public class Room {

    /**
     * All six are plain strings, time and duration included, and no value is checked or parsed.
     */
    private String topic, teacher, subject, link, time, duration;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The value ZoomAdapter puts on the join button as its tag.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
