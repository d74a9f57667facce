/*
 * Read-only access to CATEGORIES, aliasing no_categorie to the Categorie id property.
 */
package fr.eni.enchere.dal;

import fr.eni.enchere.bo.Categorie;

import java.util.List;
import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CategorieRepository {

	private static final String SELECT = "SELECT no_categorie AS id, libelle FROM CATEGORIES";

	private final NamedParameterJdbcTemplate jdbc;
	private final BeanPropertyRowMapper<Categorie> mapper = new BeanPropertyRowMapper<>(Categorie.class);

	public CategorieRepository(NamedParameterJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	public List<Categorie> findAllCategories() {
		// No ORDER BY, so the list follows whatever order the database returns.
		return this.jdbc.query(SELECT, this.mapper);
	}

	public Categorie findCategorieById(int id) {
		// Returns null when no category has this id, and throws if more than one row matches.
		return DataAccessUtils.singleResult(this.jdbc.query(SELECT + " WHERE no_categorie = :id", Map.of("id", id), this.mapper));
	}
}
